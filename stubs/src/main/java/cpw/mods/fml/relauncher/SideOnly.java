// Stand-in for FML 1.7.10's cpw.mods.fml.relauncher.SideOnly: marks client-only classes.
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {
    Side value();
}
