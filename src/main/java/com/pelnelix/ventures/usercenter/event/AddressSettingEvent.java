package com.pelnelix.ventures.usercenter.event;

/** Posted after a delivery address was added or changed, so the address list reloads. */
public class AddressSettingEvent {
}
