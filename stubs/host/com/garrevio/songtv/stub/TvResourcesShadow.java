package com.garrevio.songtv.stub;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for a TV box's display configuration: config_defaultInTouchMode is false, as a remote
 * control leaves the screen out of touch mode (the framework's phone default is true). So a focus
 * requested while a screen is being built holds, as on the box. Every other resource is the
 * framework's. Used with {@code @Config(shadows = TvResourcesShadow.class)}.
 */
@Implements(Resources.class)
public class TvResourcesShadow extends ShadowResources {

    @RealObject
    private Resources realResources;

    @Implementation
    protected boolean getBoolean(int id) {
        if (id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android"))
            return false;
        return reflector(ResourcesReflector.class, realResources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
