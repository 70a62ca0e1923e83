/*
 * Constant mod id and version strings shared across the mod; the class cannot be instantiated.
 */
package st.evening.mc.blockitemtweaker;

public class BlockItemTweakerConsts {
	public static final String MOD_ID = "blockitemtweaker";
	public static final String VERSION = "1.0.0";

	private BlockItemTweakerConsts() {}
}
