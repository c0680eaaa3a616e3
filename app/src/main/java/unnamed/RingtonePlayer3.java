/*
 * Plays one of the bundled MP3 ringtones through a media Player. Tone 0 means silent: no player is
 * created, and play and stop return at once. Tone n loads toneFiles[n - 1], so tone 2 opens
 * /ringtones/woman.mp3.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class RingtonePlayer3 {
	private String[] toneFiles = {
		"mail.mp3", "woman.mp3", "baby.mp3"
	};

	private Player player;
	private int toneIndex;

	public RingtonePlayer3(int tone) {
		toneIndex = tone;
		if (toneIndex != 0) {
			loadTone(toneIndex);
		}
	}

	private void loadTone(int tone) {
		try	{
			// Any earlier player is closed before a new one is created, so only one player is held
			// at a time.
			if (player != null) {
				player.close();
			}
			StringBuffer sb = new StringBuffer();
			sb.append("/ringtones/");
			sb.append(toneFiles[tone - 1]);
			player = Manager.createPlayer(getClass().getResourceAsStream(sb.toString()), "audio/mpeg");
			player.prefetch();
		}
		catch (Exception e) {
e.printStackTrace();
		}

		toneIndex = tone;
	}

	public final void play(int loopCount) throws Exception {
		if (toneIndex == 0) {
			return;
		}

		if (toneIndex != sm3.options.ringtone) {
			loadTone(toneIndex);
		}

		player.setLoopCount(loopCount);
		player.start();
	}

	public final void stop() {
		if (toneIndex == 0) {
			return;
		}

		try	{
			if (player.getState() == Player.STARTED) {
				player.stop();
			}
		}
		catch (MediaException e) {
e.printStackTrace();
		}
	}
}
