// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.http;

/** Handle of a request sent by KJHttp. */
public class Request {
}
