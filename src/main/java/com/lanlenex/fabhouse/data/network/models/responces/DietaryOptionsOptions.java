/*
 * Declares an empty public class holding no fields or behaviour.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

public class DietaryOptionsOptions {
}
