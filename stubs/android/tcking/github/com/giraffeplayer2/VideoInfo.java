// Stand-in for GiraffePlayer2 (tcking.github.com.giraffeplayer2): the settings of a VideoView's video.
package tcking.github.com.giraffeplayer2;

public class VideoInfo {

    private boolean portraitWhenFullScreen = true;

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }
}
