package jclass.cell;

/**
* Defines versioning information for a particular JClass package. When asked,
* returns platform and product version information.
*/
public
class JCVersion
{

	// major, minor, and release make up the product version number.
	public static final int		major = 3;
	public static final int		minor = 0;
	public static final int	release = 0;
	// platform string appended to the version number; empty for this release
	public static final String	platform_id = "";		
	// platform identifies the platform that this release is created upon.
	public static final String 	platform = "JDK 1.1 AWT"; 


	/**
	 * Built once on the first call and reused afterwards.
	 */
	static String vStr = null;

	/**
	 * Returns the current version of JClass Cell.
 	 */
	public static final String getVersionString() {
		if (vStr == null) {
			// With the current fields this gives "JClass Cell 3.0.0 for JDK 1.1 AWT".
			vStr = "JClass Cell " +major+ "." +minor+ "." +release+ "" + platform_id +
					" for " + platform ;
		}
		return vStr;
	}
	
	static private String version = null ;

	/**
	 * Returns a String version of the product version.
 	 */
	public static final String getVersionNumber() {
		if (version == null) {
			// Starting with "" forces string concatenation rather than integer addition, so 3, 0,
			// 0 gives "300" with no separators, not 3.
			version = "" + major + 
						minor +
						release ;
		}
		return version ;
	}

	public static final void main(String[] args) {
		System.out.println(getVersionString());
	}
}
