/*
 * Declares no methods, so implementing it only adds this type to a class.
 */
package com.midador.sport360tv.Interface;

public interface VideoFragmentInterface {
}
