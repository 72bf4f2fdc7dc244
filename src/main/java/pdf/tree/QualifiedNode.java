/*
 * Common contract for tag names: local name, optional namespace, a non-SSN test and a role-mapping
 * step.
 */
package pdf.tree;

import java.io.Serializable;

public abstract interface QualifiedNode extends Serializable
{
	public abstract boolean resolve();

	public abstract structure.Namespace getNamespace();

	public abstract String getLocalName();

	public abstract boolean isNotSsn();
}
