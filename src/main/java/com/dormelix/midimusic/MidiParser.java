package com.dormelix.midimusic;

/**
 * Checks for the Standard MIDI File header chunk.
 */
public class MidiParser {
    public static boolean isMidiFile(byte[] data) {
        return data != null && data.length >= 4
                && data[0] == 'M' && data[1] == 'T' && data[2] == 'h' && data[3] == 'd';
    }
}
