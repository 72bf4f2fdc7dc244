/*
 * Builds a balanced Pages tree with up to ten kids per node from the references in pages. It
 * writes each node through the writer and returns the root reference. levelNodes must already hold
 * one reserved reference per bottom-level node, which is pages.size() divided by ten, rounded up.
 * Each pass writes one level and reserves the references for the level above it, and building
 * stops once a level has a single node.
 */
package pdf.tree;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import i18n.Messages;
import output.ArrayValue;
import output.ObjectRef;
import output.Placeholder;
import output.NumberValue;
import output.LiveState;
import output.ObjectBase;
import output.Notifier;

public final class PageTreeBuilder
{
	public final int branchingFactor;
	public final Object writer;
	public final Object pages = new ArrayList<>();
	public final Serializable levelNodes = new ArrayList<>();

	public PageTreeBuilder(Notifier writer)
	{
		branchingFactor = 10;
		this.writer = writer;
	}

	public ObjectRef build() throws IOException
	{
		ArrayList pageList = (ArrayList)pages;
		if (pageList.isEmpty())
		{
			throw new IOException(
			        Messages.get("the.document.has.no.pages"));
		}

		int pageCount = 1;
		ArrayList children = pageList;
		ArrayList parents = (ArrayList)levelNodes;
		ArrayList nextLevel = new ArrayList();
		do
		{
			// pageCount is the page total under a full node at this level: 10, then 100. For
			// example, with 23 pages the first level gets nodes with Count 10, 10 and 3, and the
			// single root above them gets Count 23 and three kids.
			pageCount *= branchingFactor;
			int remainder = children.size() % branchingFactor;
			int kids = remainder == 0 ? branchingFactor : remainder;
			// create nodes

			for (int i = 0; i < parents.size(); i++)
			{
				int level, kidsPerNode;
				if (i == parents.size() - 1)
				{
					level = pageList.size() % pageCount;
					level = level == 0 ? pageCount : level;
					kidsPerNode = kids;
				}
				else
				{
					level = pageCount;
					kidsPerNode = branchingFactor;
				}

				LiveState node = new LiveState(Placeholder.PAGES);
				node.put(Placeholder.COUNT, new NumberValue(level));
				ArrayValue kidsArray = new ArrayValue();
				ArrayList list = kidsArray.items;
				list.addAll(children.subList(i
				        * branchingFactor, i
				        * branchingFactor
				        + kidsPerNode));
				node.put(Placeholder.KIDS, kidsArray);
				// The root level has one node and gets no Parent; at other levels each run of ten
				// nodes shares one new parent reference.
				if (parents.size() > 1)
				{
					if (i % branchingFactor == 0)
					{
						nextLevel.add(((Notifier)writer)
						        .newReference());
					}
					node.put(Placeholder.PARENT,
					        (ObjectBase)nextLevel.get(i
					                / branchingFactor));
				}
				((Notifier)writer).write(node,
				        (ObjectRef)parents.get(i));
			}
			if (parents.size() == 1)
			{
				return (ObjectRef)parents.get(0);
			}
			children = parents;
			parents = nextLevel;
			nextLevel = new ArrayList();
		} while (true);
	}

}
