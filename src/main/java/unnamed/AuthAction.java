/*
 * Two authentication-related actions: signing in and topping up.
 */
package unnamed;

public enum AuthAction {
    SIGN_IN,
    TOP_UP,
}
