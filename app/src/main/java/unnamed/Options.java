package unnamed;

/**
 * the options of the user, encoded as a "|"-separated record
 * 
 *
 */
public final class Options {

	public int autoMode;

	public int speed;
	public int language;
	public int ringtone;

	/**
	 * Parses the "autoMode|speed|language|ringtone" form written by toString, for example "1|800|0|0". A
	 * missing separator or a non-numeric field throws.
	 */
	public Options(final String options) {
		final String fs = "|";

		int i = options.indexOf(fs);
		autoMode = Integer.parseInt(options.substring(0, i));
		int j = options.indexOf(fs, i + 1);
		speed = Integer.parseInt(options.substring(i + 1, j));
		i = options.indexOf(fs, j + 1);
		language = Integer.parseInt(options.substring(j + 1, i));
		j = options.length();
		ringtone = Integer.parseInt(options.substring(i + 1, j));
	}

	public Options(final int autoMode, final int speed, final int language, final int ringtone) {
		this.autoMode = autoMode;
		this.speed = speed;
		this.language = language;
		this.ringtone = ringtone;
	}

	/**
	 * return the RMS encoding of the information
	 */

	public final String toString() {
		// The field order must match the parsing constructor.
		final StringBuffer sb = new StringBuffer();
		final String fs = "|";
		sb.append(autoMode).append(fs);
		sb.append(speed).append(fs);
		sb.append(language).append(fs);
		sb.append(ringtone);
		return sb.toString();
	}

} // Options
