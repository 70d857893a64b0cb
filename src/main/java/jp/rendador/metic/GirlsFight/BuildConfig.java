package jp.rendador.metic.GirlsFight;

/** A class to indicate a Build Configuration. */
public final class BuildConfig {
    /** Whether builded on the Debug Configuration or on Release Configuration. */
    public static final boolean DEBUG = true;
}
