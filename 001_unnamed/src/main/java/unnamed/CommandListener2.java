package unnamed;

/**
 * A list that reloads its rows after a message is viewed, saved, sent or deleted. Each part's
 * lists override the name their part calls; the others do nothing.
 */
public interface CommandListener2
{
    default void dismissMenu() {}

    default void activateMenu() {}

    default void reload() {}
}
