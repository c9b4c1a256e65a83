package ys.pingu2;

import javax.microedition.lcdui.Image;

/**
 * Frames shown one after another, each for its own time in milliseconds. It plays once and then
 * stays on its last frame.
 */
class Animation {

  private Image[] frames;
  private int[] durations;
  private int frameCount;
  private int frameIndex;
  private long frameTime;

  public Animation(int frames) {
    this.frames = new Image[frames];
    durations = new int[frames];
  }

  public void addFrame(Image image, int duration) {
    frames[frameCount] = image;
    durations[frameCount] = duration;
    frameCount++;
  }

  public void update(long elapsed) {
    frameTime += elapsed;
    // move on while the current frame's time is over, but never past the last frame
    while (frameIndex < frameCount - 1 && frameTime >= durations[frameIndex]) {
      frameTime -= durations[frameIndex];
      frameIndex++;
    }
  }

  public void restart() {
    frameIndex = 0;
    frameTime = 0;
  }

  public boolean isFinished() {
    return frameIndex == frameCount - 1 && frameTime >= durations[frameIndex];
  }

  public int getFrameIndex() {
    return frameIndex;
  }

  public Image getImage() {
    return frames[frameIndex];
  }

}
