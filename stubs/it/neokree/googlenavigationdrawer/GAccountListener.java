package it.neokree.googlenavigationdrawer;

/**
 * Replacement for the navigation drawer library: told when the account header is tapped.
 */
public interface GAccountListener {
    void onAccountOpening(GAccount account);
}
