/*
 * Declares no methods; it serves as the injection type for local storage.
 */
package com.dormelix.midimusic.repository.local;

public interface  LocalStore {

}
