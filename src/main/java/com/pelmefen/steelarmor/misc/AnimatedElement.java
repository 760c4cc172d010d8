/*
 * Advances a fractional frame counter by frameSpeed on each update and exposes baseFrame plus its
 * whole part as currentFrame. Stepping can run forward or backward once, loop, or go back and
 * forth.
 */
package com.pelmefen.steelarmor.misc;

public class AnimatedElement {
	private float frame = 0;
	private int frameDir = 1;
	private int baseFrame = 0;
	
	public float frameSpeed = 0.3f;
	public int currentFrame = 0;
	public int totalFrames = 1;
	public int minFrame = 0;
	
	public void setFrame(int frame) {
		this.frame = frame;
		this.currentFrame = frame + baseFrame;
	}
	
	public void setFrameDir(int frameDir) {
		this.frameDir = frameDir;
	}
	
	public void setBaseFrame(int baseFrame) {
		this.baseFrame = baseFrame;
		currentFrame = baseFrame + (int)frame;
	}
	
	public void updateFramesInc(boolean stopOnComplete) {
		// With stopOnComplete the counter stops short of totalFrames: with totalFrames 4 and speed
		// 0.3 it halts at 3.9, which is frame 3.
		if (!stopOnComplete || frame + frameSpeed < totalFrames) {
			frame += frameSpeed;
			currentFrame = baseFrame + (int)frame;
		}
	}
	
	public void updateFramesDec(boolean stopOnComplete) {
		if (!stopOnComplete || frame - frameSpeed >= 0) {
			frame -= frameSpeed;
			currentFrame = baseFrame + (int)frame;
		}
	}
	
	public void updateFramesLoop() {
		frame += frameSpeed;
		if (frame >= totalFrames) {
			// Wraps back to minFrame, not to 0.
			frame = minFrame;
		}
		currentFrame = baseFrame + (int)frame;
	}
	
	public void updateFramesRound() {
		if (frameDir > 0) {
			frame += frameSpeed;
			// Turns around when the next step would pass totalFrames or drop below minFrame.
			if (frame + frameSpeed > totalFrames) {
				frameDir = -1;
			}
		} else {
			frame -= frameSpeed;
			if (frame - frameSpeed < minFrame) {
				frameDir = 1;
			}
		}
		
		currentFrame = baseFrame + (int)frame;
	}
}
