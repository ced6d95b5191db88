/*
 * Tracks elapsed time against a duration and maps it linearly from start to end. advance adds
 * frame time and handles overshoot by mode: mode 0 clamps at duration, mode 1 wraps, and mode 2
 * wraps and flips direction. getCurrent turns the elapsed time into the interpolated value.
 */
package com.galbelix.planewarsplus;

public class Animator
{

	// 0 = stop at the end, 1 = loop, 2 = flip flop
	private int mode;

	private float start;
	private float end;
	private float duration;
	private float value;
	private boolean reversed = false;
	private boolean finished;

	public Animator(float start, float end, float duration)
	{
		this.start = start;
		this.end = end;
		this.duration = duration;
		mode = 0;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public boolean isFinished()
	{
		return finished;
	}

	/**
	 * A negative elapsed time holds getCurrent at start until delay worth of advance calls has
	 * passed.
	 */
	public void setDelay(float delay)
	{
		value = -delay;
	}

	public void setValue(float value)
	{
		this.value = value;
	}

	public void advance(float delta)
	{
		value += delta;

		// Wrapping subtracts one duration, so duration 2, value 1.9 and delta 0.3 give 0.2.
		// finished is set on the first overshoot in every mode, and no method here resets it.
		if (value > duration)
		{
			if (mode == 2)
			{
				value -= duration;

				// flip flop animation
				reversed = !reversed;
			}
			else if (mode == 1)
			{
				// looping behavior
				value -= duration;
			}
			else
			{
				value = duration;
			}
			finished = true;
		}
	}

	public float getValue()
	{
		return value;
	}

	public float getDuration()
	{
		return duration;
	}

	public float getCurrent()
	{
		float curr = start;

		if (value <= 0)
		{
			curr = start;
		}
		else if (!reversed)
		{
			curr = start + (((end - start) * value) / duration);
		}
		else if (reversed)
		{
			curr = end + (((start - end) * value) / duration);
		}
		return curr;
	}

	public float getStart()
	{
		return start;
	}
}
