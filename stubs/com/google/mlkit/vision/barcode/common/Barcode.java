// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (com.google.mlkit:barcode-scanning):
// one decoded code, filled from ZXing core's result and its ResultParser parsed result.
package com.google.mlkit.vision.barcode.common;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Unlike ML Kit's Barcode, this one has no bounding box, corner points or raw bytes.
 */
public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;

    private int format;
    private int valueType;
    private String rawValue;
    private String displayValue;
    /**
     * ML Kit's UrlBookmark also carries a title, which is never set in this stub.
     */
    private UrlBookmark url;
    private Sms sms;
    /**
     * ML Kit's Email also has a type (work, home or unknown); this stub has none.
     */
    private Email email;
    private GeoPoint geoPoint;
    private Phone phone;
    private ContactInfo contactInfo;
    private CalendarEvent calendarEvent;
    /**
     * ML Kit's WiFi also reports the encryption type, which this stub drops, though ZXing's Wi-Fi
     * result carries it.
     */
    private WiFi wifi;

    /** Builds the Barcode from ZXing's decode result (stand-in only). */
    public static Barcode fromZxing(Result result) {
        Barcode b = new Barcode();
        b.format = formatOf(result.getBarcodeFormat());
        b.rawValue = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        b.displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case URI:
                URIParsedResult uri = (URIParsedResult) parsed;
                b.valueType = TYPE_URL;
                b.url = new UrlBookmark(uri.getURI());
                break;
            case SMS:
                SMSParsedResult s = (SMSParsedResult) parsed;
                b.valueType = TYPE_SMS;
                b.sms = new Sms(s.getBody(), first(s.getNumbers()));
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult e = (EmailAddressParsedResult) parsed;
                b.valueType = TYPE_EMAIL;
                b.email = new Email(first(e.getTos()), e.getSubject(), e.getBody());
                break;
            case GEO:
                GeoParsedResult g = (GeoParsedResult) parsed;
                b.valueType = TYPE_GEO;
                b.geoPoint = new GeoPoint(g.getLatitude(), g.getLongitude());
                break;
            case TEL:
                b.valueType = TYPE_PHONE;
                b.phone = new Phone(((TelParsedResult) parsed).getNumber(), Phone.TYPE_UNKNOWN);
                break;
            case ADDRESSBOOK:
                AddressBookParsedResult a = (AddressBookParsedResult) parsed;
                b.valueType = TYPE_CONTACT_INFO;
                List<Phone> phones = new ArrayList<>();
                String[] numbers = a.getPhoneNumbers();
                for (int i = 0; numbers != null && i < numbers.length; i++) {
                    String type = a.getPhoneTypes() != null && i < a.getPhoneTypes().length ? a.getPhoneTypes()[i] : null;
                    phones.add(new Phone(numbers[i], Phone.typeOf(type)));
                }
                List<Email> emails = new ArrayList<>();
                if (a.getEmails() != null) {
                    for (String address : a.getEmails()) emails.add(new Email(address, null, null));
                }
                b.contactInfo = new ContactInfo(new PersonName(first(a.getNames())), a.getOrg(), phones, emails);
                break;
            case CALENDAR:
                CalendarParsedResult c = (CalendarParsedResult) parsed;
                b.valueType = TYPE_CALENDAR_EVENT;
                // Status is always null here, and ML Kit's organizer field is absent from this
                // CalendarEvent.
                b.calendarEvent = new CalendarEvent(c.getSummary(), c.getDescription(), c.getLocation(), null,
                        CalendarDateTime.of(c.getStartTimestamp()),
                        CalendarDateTime.of(c.getEndTimestamp() < 0 ? c.getStartTimestamp() : c.getEndTimestamp()));
                break;
            case WIFI:
                WifiParsedResult w = (WifiParsedResult) parsed;
                b.valueType = TYPE_WIFI;
                b.wifi = new WiFi(w.getSsid(), w.getPassword());
                break;
            case ISBN:
                b.valueType = TYPE_ISBN;
                break;
            case PRODUCT:
                b.valueType = TYPE_PRODUCT;
                break;
            default:
                b.valueType = TYPE_TEXT;
                break;
        }
        return b;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static int formatOf(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return FORMAT_CODE_128;
            case CODE_39: return FORMAT_CODE_39;
            case CODE_93: return FORMAT_CODE_93;
            case CODABAR: return FORMAT_CODABAR;
            case DATA_MATRIX: return FORMAT_DATA_MATRIX;
            case EAN_13: return FORMAT_EAN_13;
            case EAN_8: return FORMAT_EAN_8;
            case ITF: return FORMAT_ITF;
            case QR_CODE: return FORMAT_QR_CODE;
            case UPC_A: return FORMAT_UPC_A;
            case UPC_E: return FORMAT_UPC_E;
            case PDF_417: return FORMAT_PDF417;
            case AZTEC: return FORMAT_AZTEC;
            default: return FORMAT_UNKNOWN;
        }
    }

    public int getFormat() { return format; }
    public int getValueType() { return valueType; }
    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return displayValue; }
    public UrlBookmark getUrl() { return url; }
    public Sms getSms() { return sms; }
    public Email getEmail() { return email; }
    public GeoPoint getGeoPoint() { return geoPoint; }
    public Phone getPhone() { return phone; }
    public ContactInfo getContactInfo() { return contactInfo; }
    public CalendarEvent getCalendarEvent() { return calendarEvent; }
    public WiFi getWifi() { return wifi; }

    public static class UrlBookmark {
        private final String url;
        public UrlBookmark(String url) { this.url = url; }
        public String getUrl() { return url; }
    }

    public static class Sms {
        private final String message;
        private final String phoneNumber;
        public Sms(String message, String phoneNumber) { this.message = message; this.phoneNumber = phoneNumber; }
        public String getMessage() { return message; }
        public String getPhoneNumber() { return phoneNumber; }
    }

    public static class Email {
        private final String address;
        private final String subject;
        private final String body;
        public Email(String address, String subject, String body) {
            this.address = address; this.subject = subject; this.body = body;
        }
        public String getAddress() { return address; }
        public String getSubject() { return subject; }
        public String getBody() { return body; }
    }

    public static class GeoPoint {
        private final double lat;
        private final double lng;
        public GeoPoint(double lat, double lng) { this.lat = lat; this.lng = lng; }
        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }

    public static class Phone {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_WORK = 1;
        public static final int TYPE_HOME = 2;
        public static final int TYPE_FAX = 3;
        public static final int TYPE_MOBILE = 4;
        private final String number;
        private final int type;
        public Phone(String number, int type) { this.number = number; this.type = type; }
        public String getNumber() { return number; }
        public int getType() { return type; }

        static int typeOf(String zxingType) {
            if (zxingType == null) return TYPE_UNKNOWN;
            String t = zxingType.toUpperCase();
            if (t.contains("FAX")) return TYPE_FAX;
            if (t.contains("CELL") || t.contains("MOBILE")) return TYPE_MOBILE;
            if (t.contains("WORK")) return TYPE_WORK;
            if (t.contains("HOME")) return TYPE_HOME;
            return TYPE_UNKNOWN;
        }
    }

    /**
     * ML Kit's PersonName also splits the name into first, middle, last, prefix, suffix and
     * pronunciation; this stub holds only the formatted name.
     */
    public static class PersonName {
        private final String formattedName;
        public PersonName(String formattedName) { this.formattedName = formattedName; }
        public String getFormattedName() { return formattedName; }
    }

    /**
     * ML Kit's ContactInfo also carries addresses, URLs and a title, none of which this stub
     * keeps.
     */
    public static class ContactInfo {
        private final PersonName name;
        private final String organization;
        private final List<Phone> phones;
        private final List<Email> emails;
        public ContactInfo(PersonName name, String organization, List<Phone> phones, List<Email> emails) {
            this.name = name; this.organization = organization; this.phones = phones; this.emails = emails;
        }
        public PersonName getName() { return name; }
        public String getOrganization() { return organization; }
        public List<Phone> getPhones() { return phones; }
        public List<Email> getEmails() { return emails; }
    }

    public static class CalendarDateTime {
        private final int year, month, day, hours, minutes;
        public CalendarDateTime(int year, int month, int day, int hours, int minutes) {
            this.year = year; this.month = month; this.day = day;
            this.hours = hours; this.minutes = minutes;
        }

        /**
         * Converts through the device's default time zone and drops seconds, whereas ML Kit's
         * CalendarDateTime also has seconds, a UTC flag and the raw value.
         */
        static CalendarDateTime of(long millis) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            return new CalendarDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        }

        public int getYear() { return year; }
        public int getMonth() { return month; }
        public int getDay() { return day; }
        public int getHours() { return hours; }
        public int getMinutes() { return minutes; }
    }

    public static class CalendarEvent {
        private final String summary, description, location, status;
        private final CalendarDateTime start, end;
        public CalendarEvent(String summary, String description, String location, String status,
                             CalendarDateTime start, CalendarDateTime end) {
            this.summary = summary; this.description = description; this.location = location;
            this.status = status; this.start = start; this.end = end;
        }
        public String getSummary() { return summary; }
        public String getDescription() { return description; }
        public String getLocation() { return location; }
        public String getStatus() { return status; }
        public CalendarDateTime getStart() { return start; }
        public CalendarDateTime getEnd() { return end; }
    }

    public static class WiFi {
        private final String ssid;
        private final String password;
        public WiFi(String ssid, String password) { this.ssid = ssid; this.password = password; }
        public String getSsid() { return ssid; }
        public String getPassword() { return password; }
    }
}
