/*
 * Callback contract taking a Boolean result and a file path string.
 */
package com.valralix.skoolappbusiness;

public interface DownloadfileSuccessInterface {
     void call_successdownload(Boolean responce, String filepath);
}
