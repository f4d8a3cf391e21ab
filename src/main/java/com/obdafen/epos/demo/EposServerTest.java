/*
 * Connects to the host and port given as the first two arguments and writes one pipe-delimited
 * request string encoded as UTF-8. It then reads until the server closes the connection and prints
 * the reply decoded as UTF-8.
 */
package com.obdafen.epos.demo;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;

public class EposServerTest {
  public static void main(String[] args) {    
      try {         
    	  // Both arguments are required; with fewer than two, the array access throws and the
    	  // catch block prints the trace.
    	  System.out.println("连接服务IP:"+(args[0])+" 端口:"+args[1]);
    	  SocketChannel channel = SocketChannel.open(new InetSocketAddress(args[0],Integer.parseInt(args[1])));
    	  String data = "!061|0430test|000702|03140033|2011012515504040|20110125155040|11012311010000020001|12|0166200314003310912A2B696225880126003657FFFF000125155028CAF596B5324DBD02359D8C27|9E7D1B3544A66BE3BC82A8985B89DD6AF906B3FB26B1EDCA57825ABE1589FFAE369690DEA2483B23A06AF45511138F19D5C17647765A5871BDF72D896349123E842F6F96F7EDAA494BFA1453266FEEE8C5C1AA6A2CB4632AD080AFF000AF8F9B867F90CE56CBA1B9CE7059E2D30AE1431D26F50FA01E96BFF913ECCC8C8A038F|markNo|0|remark";
    	  System.out.println("发送报文:"+data);
    	  Charset charset = Charset.forName("UTF-8");   
          channel.write(charset.encode(data));
          ByteBuffer byteBuffer = ByteBuffer.allocate(512); 
          ByteArrayOutputStream bytes=new ByteArrayOutputStream();
          // read returns -1 only at end of stream, so the loop runs until the peer closes its
          // side. Each pass flips the buffer, copies its bytes out and clears it for reuse.
          while(channel.read(byteBuffer)!=-1){   
              byteBuffer.flip();
              bytes.write(byteBuffer.array(), 0, byteBuffer.limit());
              byteBuffer.clear(); 
          }          
          System.out.println("回应报文:"+new String(bytes.toByteArray(), charset));
          channel.close(); 
      } // try   
      catch (Exception e) {      
    	  e.printStackTrace();      
      }   
  }// main   
}
