/*
 * Holds integer resource identifiers for user-facing messages about authentication failure,
 * generic errors, server downtime or timeout, missing network and parsing failure, each looked up
 * through Android resources.
 */
package com.android.volley;

public final class R$string {
  public static final int auth_failed = 2131886121;
  
  public static final int generic_error = 2131886177;
  
  public static final int generic_server_down = 2131886178;
  
  public static final int generic_server_timeout = 2131886179;
  
  public static final int no_internet = 2131886347;
  
  public static final int no_network_connection = 2131886348;
  
  public static final int parsing_failed = 2131886352;
}
