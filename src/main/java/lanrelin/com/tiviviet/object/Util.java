package lanrelin.com.tiviviet.object;

/**
 * Has no members yet.
 */
public class Util {

}
