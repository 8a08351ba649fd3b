// Stand-in for FML 1.7.10's cpw.mods.fml.common.Loader: loads a mod class as FML does and tells which mods are present.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Loader {
    private static final List<Object> mods = new ArrayList<Object>();

    /** A mod is loaded when it was loaded here; IC2 while its classes are on the classpath. */
    public static boolean isModLoaded(String id) {
        for (Object m : mods) if (m.getClass().getAnnotation(Mod.class).modid().equals(id)) return true;
        try {
            return id.equals("IC2") && Class.forName("ic2.api.event.ExplosionEvent") != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Once a JVM: makes the mod, sets its @SidedProxy fields, then runs preInit and init. */
    public static synchronized void loadMod(String className, boolean client, File configDir) throws Exception {
        for (Object m : mods) if (m.getClass().getName().equals(className)) return;
        Class<?> c = Class.forName(className);
        Object mod = c.newInstance();
        for (Field f : c.getDeclaredFields()) {
            SidedProxy p = f.getAnnotation(SidedProxy.class);
            if (p != null) f.set(null, Class.forName(client ? p.clientSide() : p.serverSide()).newInstance());
        }
        mods.add(mod);
        post(new FMLPreInitializationEvent(configDir, c.getAnnotation(Mod.class).modid()));
        post(new FMLInitializationEvent());
    }

    /** Hands a lifecycle event to every @Mod.EventHandler method that takes it. */
    public static void post(Object event) throws Exception {
        for (Object m : mods) {
            for (Method h : m.getClass().getMethods()) {
                if (h.isAnnotationPresent(Mod.EventHandler.class) && h.getParameterTypes()[0].isInstance(event)) h.invoke(m, event);
            }
        }
    }
}
