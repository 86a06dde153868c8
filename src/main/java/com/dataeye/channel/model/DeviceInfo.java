/*
 * Holds device details as a tagged message: readFrom fills the fields from a MessageReader by tags
 * 0 to 6, and writeTo writes them back under the same tags. Only deviceId is read with true as the
 * last argument. writeTo skips any of the five optional strings that is null, while deviceId and
 * level are always written.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;

public final class DeviceInfo extends Message2 implements Cloneable {
    public String deviceId;
    public String osVersion;
    public String model;
    public byte level;
    public String brand;
    public String manufacturer;
    public String carrier;

    public DeviceInfo() {
        deviceId = "";
        osVersion = "";
        model = "";
        level = 0;
        brand = "";
        manufacturer = "";
        carrier = "";
    }

    @Override
    public final void readFrom(MessageReader _os) {
        deviceId = _os.read(0, true);
        osVersion = _os.read(1, false);
        model = _os.read(2, false);
        // Passing the current byte value as the first argument selects the byte overload of read.
        level = _os.read(level, 3, false);
        brand = _os.read(4, false);
        manufacturer = _os.read(5, false);
        carrier = _os.read(6, false);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(deviceId, 0);
        if (osVersion != null) {
            _os.write(osVersion, 1);
        }
        if (model != null) {
            _os.write(model, 2);
        }
        // level is a primitive, so it is written unconditionally, through the byte-specific
        // writer.
        _os.writeByte(level, 3);
        if (brand != null) {
            _os.write(brand, 4);
        }
        if (manufacturer != null) {
            _os.write(manufacturer, 5);
        }
        if (carrier != null) {
            _os.write(carrier, 6);
        }
    }

}
