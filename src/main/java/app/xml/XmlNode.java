/*
 * Gives read access to how a node is named and to its parent element.
 */
package app.xml;

import app.dom.XmlElement;

public interface XmlNode {
	public String getNamespace();

	public XmlElement getParent();

	public String getLocalName();

	public String getPrefix();
}
