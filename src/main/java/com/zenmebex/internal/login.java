package com.zenmebex.internal;

/**
 * The liveness SDK's login screen.
 */
public class login {
}
