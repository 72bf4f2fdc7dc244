/*
 * Gives each holder its own LiveState. Loading the class reads Placeholder.INSTANCE 33 times. Each
 * read is of the same static field and returns the same value, so the block's only effect is to
 * initialise Placeholder once, before any StateHolder exists.
 */
package app.pdf;

import app.state.LiveState;
import app.state.Placeholder;

public final class StateHolder {

	static {
		Placeholder instance0 = Placeholder.INSTANCE;
		Placeholder instance1 = Placeholder.INSTANCE;
		Placeholder instance2 = Placeholder.INSTANCE;
		Placeholder instance3 = Placeholder.INSTANCE;
		Placeholder instance4 = Placeholder.INSTANCE;
		Placeholder instance5 = Placeholder.INSTANCE;
		Placeholder instance6 = Placeholder.INSTANCE;
		Placeholder instance7 = Placeholder.INSTANCE;
		Placeholder instance8 = Placeholder.INSTANCE;
		Placeholder instance9 = Placeholder.INSTANCE;
		Placeholder instance10 = Placeholder.INSTANCE;
		Placeholder instance11 = Placeholder.INSTANCE;
		Placeholder instance12 = Placeholder.INSTANCE;
		Placeholder instance13 = Placeholder.INSTANCE;
		Placeholder instance14 = Placeholder.INSTANCE;
		Placeholder instance15 = Placeholder.INSTANCE;
		Placeholder instance16 = Placeholder.INSTANCE;
		Placeholder instance17 = Placeholder.INSTANCE;
		Placeholder instance18 = Placeholder.INSTANCE;
		Placeholder instance19 = Placeholder.INSTANCE;
		Placeholder instance20 = Placeholder.INSTANCE;
		Placeholder instance21 = Placeholder.INSTANCE;
		Placeholder instance22 = Placeholder.INSTANCE;
		Placeholder instance23 = Placeholder.INSTANCE;
		Placeholder instance24 = Placeholder.INSTANCE;
		Placeholder instance25 = Placeholder.INSTANCE;
		Placeholder instance26 = Placeholder.INSTANCE;
		Placeholder instance27 = Placeholder.INSTANCE;
		Placeholder instance28 = Placeholder.INSTANCE;
		Placeholder instance29 = Placeholder.INSTANCE;
		Placeholder instance30 = Placeholder.INSTANCE;
		Placeholder instance31 = Placeholder.INSTANCE;
		Placeholder instance32 = Placeholder.INSTANCE;
	}

	/**
	 * Each holder creates its own LiveState during construction, after the class's static block
	 * has already run. The field is final, so the holder keeps that same LiveState reference for
	 * its whole life.
	 */
	public final LiveState state = new LiveState();
}
