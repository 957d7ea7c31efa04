// Stand-in for GiraffePlayer2 (tcking.github.com.giraffeplayer2): the player of a VideoView, a plain object keeping
// the state the screens ask about (playing, position, display mode); it decodes nothing.
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {

    public static final int DISPLAY_NORMAL = 0;
    public static final int DISPLAY_FULL_SCREEN = 1;

    private String videoPath;
    private boolean playing;
    private int currentPosition;
    private int displayModel = DISPLAY_NORMAL;

    void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        playing = false;
        currentPosition = 0;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        currentPosition = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDisplayModel() {
        return displayModel;
    }

    public void setDisplayModel(int displayModel) {
        this.displayModel = displayModel;
    }
}
