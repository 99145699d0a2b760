package com.lanlenex.fabhouse.data.network.models.responces;

/**
 * Answer of the verification e-mail request; only its HTTP status is read, so it keeps no field.
 */
public class VerifEmailResponce {
}
