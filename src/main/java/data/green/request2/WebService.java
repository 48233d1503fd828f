/*
 * Activity that queries a SOAP weather service through ksoap2 and shows the reply as toasts. A
 * button on the layout is wired to WebServiceClickListener. queryWeather builds and sends the
 * request, and showWeather turns selected result fields into a short summary.
 */
package data.green.request2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService extends Activity
{
     
    //登陆按钮
    private Button loginButton;
    
    //为webservice做设置
    private final static String NAMESPACE = "http://WebXml.com.cn/";
    private final static String METHOD_NAME = "getWeatherbyCityName";
    /**
     * Static and replaced from the weather_endpoint string resource in onCreate, so the literal
     * applies only before the first onCreate, and the value is shared by every instance.
     */
    private static String endpoint = "http://www.webxml.com.cn/webservices/weatherwebservice.asmx";
    /**
     * Must match the service's action for METHOD_NAME in NAMESPACE; here it is the namespace
     * followed by the method name.
     */
    private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";
    private SoapObject result;
    private String weatherToday; 
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.general_login);
        endpoint = getString(R.string.weather_endpoint);
        //登陆处理
        loginButton = (Button)findViewById(R.id.login);
        loginButton.setOnClickListener(new WebServiceClickListener(this));
    }
    
    /**
     * 查询武汉的天气
     */
    final void queryWuhanWeather() {
    	queryWeather("武汉");
    }
           
 
    public void queryWeather(String cityName) {
        
      // Any failure, whether from the network or from parsing in showWeather, is caught here and
      // only printed, so the caller sees neither a result nor an error.
      try {
        	
          System.out.println("rpc------");
        	// 指定WebService的命名空间和调用的方法名
        SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
        System.out.println("rpc"+rpc);
        // 设置需调用WebService接口需要传入的参数
        System.out.println("cityName is "+ cityName);
        rpc.addProperty("theCityName", cityName);
        
        HttpTransportSE transport = new HttpTransportSE(endpoint);
        transport.debug = true;
        //SOAP 1.1 信封
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      //指定输出
      envelope.bodyOut = rpc;
      //兼容.NET服务
      envelope.dotNet = true;
      //设置rpc为SOAP对象
      envelope.setOutputSoapObject(rpc);
        
        // 调用webservice
      transport.call(SOAP_ACTION, envelope);
      SoapObject object = (SoapObject) envelope.bodyIn;
      //取出天气查询结果
      result = (SoapObject) object.getProperty("getWeatherbyCityNameResult");
      System.out.println("result"+object);
          System.out.println("detail"+result);
          
          Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
          // showWeather reads fields 5, 6 and 7 and splits field 6 on spaces: if it held "A B", A
          // becomes the date and B the weather. Fewer than two tokens throws, which ends in the
          // catch below.
          showWeather(result);
      } catch (Exception ex) {
          ex.printStackTrace();
      } 
    } 
 
    // 处理调用WebService返回的数据
    private void showWeather(SoapObject result)
            throws UnsupportedEncodingException {
        // 第6项包含日期和天气
        String code = result.getProperty(6).toString();
        // 列出今天和今天的天气、温度、风力
        weatherToday = "今天：" + code.split(" ")[0]
                        + "\n天气：" + code.split(" ")[1]
                        + "\n气温：" + result.getProperty(5).toString()
                        + "\n风力：" + result.getProperty(7).toString() + "\n";
        System.out.println("weatherToday is "
                + weatherToday);
        //显示出来
        Toast.makeText(this, weatherToday, Toast.LENGTH_LONG).show();
    }

}
