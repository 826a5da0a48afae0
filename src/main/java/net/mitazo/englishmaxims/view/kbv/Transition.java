/*
 * Holds a source rectangle, a destination rectangle and a duration in milliseconds for one
 * transition; the getters return the same RectF objects that the constructor was given.
 */
package net.mitazo.englishmaxims.view.kbv;

import android.graphics.RectF;

public class Transition {
	private RectF srcRect;
	private RectF dstRect;
	private long duration;

	public Transition(RectF srcRect, RectF dstRect, long duration) {
		this.srcRect = srcRect;
		this.dstRect = dstRect;
		this.duration = duration;
	}

	public RectF getSourceRect() {
		return srcRect;
	}

	public RectF getDestinationRect() {
		return dstRect;
	}

	/**
	 * Duration of the transition in ms
	 */
	public long getDuration() {
		return duration;
	}
}
