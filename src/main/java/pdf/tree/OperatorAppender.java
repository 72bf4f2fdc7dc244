package pdf.tree;

import java.util.Collections;

import helpers.StreamCloser;
import objects.NameObject;
import objects.SignatureClearClickListener;

import structure.ElementEntry;

public final class OperatorAppender extends base.ElementProperties
{
	public final ElementPointer context;

	public OperatorAppender(final ElementPointer context)
	{
		this.context = new ElementPointer(context);
	}

	/**
	 * Merges the given entry in at index 0 of the current element's items and
	 * stores the result back on that element.
	 */
	public base.ElementProperties addOperator(final ElementEntry operator)
	{
		// A null entry leaves the element untouched and still returns this, so chained calls keep
		// working.
		if (operator == null)
		{
			return this;
		}
		final SignatureClearClickListener array = StreamCloser.combine(getContent().getItems(), 0,
		        Collections.singletonList(operator), getContent().dictionary.getEntry(NameObject.REVISION));
		getContent().setItems(array);
		return this;
	}

	/**
	 * Looked up through the pointer on every call rather than held, so it follows the pointer's
	 * current element.
	 */
	public structure.StructureElement getContent()
	{
		return context.getCurrentElement();
	}

}
