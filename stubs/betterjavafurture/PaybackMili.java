// Stand-in for the MiLi billing SDK's payment callback: 1 is paid, anything else is not.
package betterjavafurture;

public interface PaybackMili {
	void onResult(int resultCode);
}
