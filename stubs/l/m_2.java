/* Stand-in for appcompat's MenuBuilder; the app only passes it through menu callbacks. */
package l;

public class m_2 {
}
