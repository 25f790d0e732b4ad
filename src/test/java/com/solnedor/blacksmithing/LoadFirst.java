package com.solnedor.blacksmithing;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the mod before test discovery, so its mixins are woven before any test class names a
 * game class they target.
 */
public class LoadFirst implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            standin.Loader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
