/* Stand-in for the flow type that S.h_2.getData returns. */
package T2;

public interface g_2 {
}
