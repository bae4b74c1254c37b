package it.neokree.googlenavigationdrawer;

/**
 * Replacement for the navigation drawer library: told when a section with no target is tapped.
 */
public interface GSectionListener {
    void onClick(GSection section);
}
