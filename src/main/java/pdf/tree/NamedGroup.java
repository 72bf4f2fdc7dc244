/*
 * Holds a name and a list of element pointers; getChildren returns a read-only view of that same
 * list, so later changes to children show through it.
 */
package pdf.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedGroup extends base.ElementProperties
{
	public final ArrayList entry = new ArrayList<>();
	public String name;
	public final ArrayList<ElementPointer> children = new ArrayList<ElementPointer>();

	public List<ElementPointer> getChildren()
	{
		return Collections.unmodifiableList(children);
	}

	public NamedGroup(String name)
	{
		this.name = name;
	}

}
