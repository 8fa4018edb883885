/*
 * Response model whose data field is a UseControlBean holding the encrypted usage fields.
 */
package com.dormelix.midimusic.data.network.model;

public class UseControlResponse extends BaseHttpResponse {

    public UseControlBean data;
}
