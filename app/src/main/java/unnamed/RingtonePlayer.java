/*
 * Plays one of three bundled MP3 ringtones through a MIDP Player. Track 0 means silence, so
 * nothing is loaded and play and stop return at once. loadTrack closes any previous player, builds
 * a new one from the resource, raises an unmuted volume to 100 and prefetches. play reloads
 * whenever the track differs from the ringtone option, then starts it.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class RingtonePlayer {
    private int currentTrack = 0;
    private Player player = null;
    private String[] ringtoneFiles = new String[]{"mail.mp3", "woman.mp3", "baby.mp3"};

    public RingtonePlayer(int track) {
        this.currentTrack = track;
        if (track == 0) {
            return;
        }
        loadTrack(track);
    }

    private void loadTrack(int track) {
        try {
            this.close();
            StringBuffer filename = new StringBuffer();
            filename.append("/ringtones/");
            // Tracks 1 to 3 map to ringtoneFiles[track - 1], so track 1 gives
            // "/ringtones/mail.mp3" and track 3 gives "/ringtones/baby.mp3".
            filename.append(this.ringtoneFiles[track - 1]);
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(filename.toString()), "audio/mpeg");
            VolumeControl control = (VolumeControl) this.player.getControl("VolumeControl");
            if (!control.isMuted()) {
                control.setLevel(100);
            }
            this.player.prefetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch, so currentTrack is set even when loading failed.
        this.currentTrack = track;
    }

    public final void play(int loopCount) {
        int track = this.currentTrack;
        if (track == 0) {
            return;
        }
        try {
            if (track != sm3.options.ringtone) {
                loadTrack(track);
            }
            this.player.setLoopCount(loopCount);
            this.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stop() {
        if (this.currentTrack == 0) {
            return;
        }
        try {
            // Only a started player is stopped. Other states are left as they are.
            if (this.player.getState() == Player.STARTED) {
                this.player.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        if (this.player != null) {
            this.player.close();
        }
    }
}
