/*
 * Converts between AddressList dates and XMLGregorianCalendar, and pulls one typed message out of
 * a batch response. The outgoing conversion goes from AddressList through java.util.Date and a
 * GregorianCalendar. The incoming conversion copies calendar fields straight into a new
 * AddressList.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.ews.data.schema.xml.generated.messages.BaseResponseMessage;
import com.belvovio.comparison.internal.soap.messages.ResponseMessage2;

class XmlDateConverter
{
    public static XMLGregorianCalendar toXmlGregorianCalendar(AddressList date)
    {
        // Delegates the calendar work to the shared Date-based helper below.
        return toXmlCalendar(AddressList.toDate(date));
    }

    private static XMLGregorianCalendar toXmlCalendar(Date date)
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try
        {
            // A new DatatypeFactory is built on every call, using the default-zone
            // GregorianCalendar above.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        }
        catch (DatatypeConfigurationException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public static AddressList fromXmlCalendar(XMLGregorianCalendar calendar)
    {
        // Only year through second are copied, so fractional seconds and the timezone offset are
        // dropped.
        return new AddressList(calendar.getYear(), calendar.getMonth(), calendar.getDay(), calendar.getHour(), calendar.getMinute(), calendar.getSecond());
    }

    public static ResponseMessage2 getPropertyValue(BaseResponseMessage response, int index)
    {
        // Unwraps the index-th JAXBElement and casts its value, so a bad index or another value
        // type throws.
        return (ResponseMessage2) ((JAXBElement) response.getResponseMessages().getResponseMessageList().get(index)).getValue();
    }
}
