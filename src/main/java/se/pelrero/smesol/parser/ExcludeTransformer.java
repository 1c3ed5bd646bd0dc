/*
 * Writes nothing for a value and reports itself inline, so flexjson emits no output for any field
 * it is bound to.
 */
package se.pelrero.smesol.parser;

import flexjson.transformer.AbstractTransformer;

public class ExcludeTransformer extends AbstractTransformer {
	
	@Override
	public Boolean isInline() {
		return true;
	}

	@Override
	public void transform(Object object) {}

}
