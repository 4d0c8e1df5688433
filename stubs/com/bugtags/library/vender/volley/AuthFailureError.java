/*
 * Stand-in for the Volley copy inside the Bugtags SDK: a request that could not be authorised.
 */
package com.bugtags.library.vender.volley;

public class AuthFailureError extends Exception {
}
