// Stand-in for the MiLi billing SDK's ready callback.
package betterjavafurture;

public interface PaybackInitfinish {
	void onResult();
}
