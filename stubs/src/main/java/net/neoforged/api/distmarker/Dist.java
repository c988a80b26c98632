// Stand-in for the loader: the two sides that the game runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
