// Stand-in for the beacon SDK's cloud ObjectType (the SDK is not served anywhere): the constants
// ObjectTypeAdapter maps.
package com.estimote.sdk.cloud.model;

public enum ObjectType {
    ALL, DOG, CAR, FRIDGE, BAG, BIKE, CHAIR, BED, DOOR, SHOE, GENERIC, UNKNOWN
}
