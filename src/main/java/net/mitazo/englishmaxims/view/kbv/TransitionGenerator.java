package net.mitazo.englishmaxims.view.kbv;

import android.graphics.RectF;

/**
 * Implementations choose each next transition from the drawable's bounds and the current viewport.
 */
public interface TransitionGenerator{

	/**
	 * Generate next wanted transition.
	 * @param drawableBounds The actual dimension of the drawable.
	 * @param viewport The viewport onto the drawable.
	 * @return Return new transition to do next.
	 */
	public Transition generateNextTransition(RectF drawableBounds, RectF viewport);
}
