package unnamed;

/**
 * A list that reloads its rows after a message is viewed, saved, sent or deleted. Lists with no
 * store of their own keep the default, which does nothing.
 */
public interface Reloadable
{
    default void reload() {}
}
