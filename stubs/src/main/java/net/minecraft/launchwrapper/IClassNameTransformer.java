// Stand-in for LaunchWrapper, as called by Mixin.
package net.minecraft.launchwrapper;

public interface IClassNameTransformer {
	String unmapClassName(String name);
}
