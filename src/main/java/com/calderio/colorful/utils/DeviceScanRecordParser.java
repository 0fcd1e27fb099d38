package com.calderio.colorful.utils;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Parses the advertising data of a BLE scan record (the same fields as the framework's hidden
 * ScanRecord.parseFromBytes): manufacturer data by company id, advertised service UUIDs and service
 * data. Each AD structure is a length byte, a type byte and length-1 data bytes.
 */
public class DeviceScanRecordParser {
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * A company id seen twice keeps the bytes of the later structure.
     */
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();
    private final Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
    private List<ParcelUuid> serviceUuids = new ArrayList<>();

    private DeviceScanRecordParser() {
    }

    /**
     * Parsing stops at a zero length or at a structure that runs past the end of the bytes.
     */
    public static DeviceScanRecordParser parseFromBytes(byte[] scanRecord) {
        DeviceScanRecordParser record = new DeviceScanRecordParser();
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            // Masked so lengths of 128..255 do not turn negative.
            int length = scanRecord[index] & 0xFF;
            // index + length is the last byte of this structure, so it must be inside the array.
            // For example, in a 31-byte record a length of 2 at index 29 ends at 31 and stops
            // parsing. A zero length is padding.
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            int start = index + 2;
            // The length counts the type byte, which is not data.
            int dataLength = length - 1;
            switch (type) {
                case 0x02: // incomplete and complete lists of 16-bit service UUIDs
                case 0x03:
                    record.addServiceUuids(scanRecord, start, dataLength, 2);
                    break;
                case 0x04: // 32-bit
                case 0x05:
                    record.addServiceUuids(scanRecord, start, dataLength, 4);
                    break;
                case 0x06: // 128-bit
                case 0x07:
                    record.addServiceUuids(scanRecord, start, dataLength, 16);
                    break;
                case 0x16: // service data with a 16-bit, 32-bit or 128-bit UUID first
                    record.addServiceData(scanRecord, start, dataLength, 2);
                    break;
                case 0x20:
                    record.addServiceData(scanRecord, start, dataLength, 4);
                    break;
                case 0x21:
                    record.addServiceData(scanRecord, start, dataLength, 16);
                    break;
                case 0xFF: // manufacturer data: company id (little endian), then its bytes
                    if (dataLength >= 2) {
                        // The company id is little endian, so bytes 4C 00 give 0x004C.
                        int companyId = ((scanRecord[start + 1] & 0xFF) << 8) | (scanRecord[start] & 0xFF);
                        record.manufacturerSpecificData.put(companyId, copy(scanRecord, start + 2, dataLength - 2));
                    }
                    break;
                default:
                    break;
            }
            // Adds 1 to skip the length byte itself.
            index += length + 1;
        }
        // This runs after parsing, so addServiceUuids always sees a list. Callers see null, never
        // an empty list.
        if (record.serviceUuids.isEmpty()) {
            record.serviceUuids = null;
        }
        return record;
    }

    /**
     * Same text as HexUtil.bytesToHexString.
     */
    public static String bytesToHex(byte[] bytes) {
        return HexUtil.bytesToHexString(bytes);
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Null when the record lists no service UUID.
     */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /**
     * Null when the record has no data for this service.
     */
    public byte[] getServiceData(ParcelUuid serviceUuid) {
        return serviceData.get(serviceUuid);
    }

    private void addServiceUuids(byte[] bytes, int start, int dataLength, int uuidLength) {
        // Trailing bytes too few for a whole UUID are ignored. For example, 5 bytes of 16-bit
        // UUIDs give two UUIDs.
        for (int offset = start; offset + uuidLength <= start + dataLength; offset += uuidLength) {
            serviceUuids.add(parseUuid(bytes, offset, uuidLength));
        }
    }

    private void addServiceData(byte[] bytes, int start, int dataLength, int uuidLength) {
        // Data too short for its UUID is skipped. A UUID seen twice keeps the later data.
        if (dataLength >= uuidLength) {
            serviceData.put(parseUuid(bytes, start, uuidLength), copy(bytes, start + uuidLength, dataLength - uuidLength));
        }
    }

    /**
     * UUIDs are little endian. 16-bit and 32-bit ones are short forms of the Bluetooth base UUID.
     */
    private static ParcelUuid parseUuid(byte[] bytes, int offset, int uuidLength) {
        if (uuidLength == 16) {
            long lsb = 0;
            long msb = 0;
            // The UUID is little endian. Bytes 0..7 build the low half and bytes 8..15 the high
            // half, each from its last byte down.
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (bytes[offset + i] & 0xFF);
                msb = (msb << 8) | (bytes[offset + 8 + i] & 0xFF);
            }
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid = 0;
        for (int i = uuidLength - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (bytes[offset + i] & 0xFF);
        }
        // The short form fills bits 32..63 of the base, whose top 32 bits are zero. For example,
        // 0x180D gives 0000180D-0000-1000-8000-00805F9B34FB.
        return new ParcelUuid(new UUID(BASE_UUID.getMostSignificantBits() + (shortUuid << 32),
                BASE_UUID.getLeastSignificantBits()));
    }

    private static byte[] copy(byte[] bytes, int start, int length) {
        byte[] result = new byte[length];
        System.arraycopy(bytes, start, result, 0, length);
        return result;
    }
}
